// Stand-in for the vendor APM SDK's encryptor interface for report payloads.
package com.bytedance.services.apm.api;

public interface IEncrypt {
    byte[] encrypt(byte[] data);
}
