// Stand-in for the vendor APM SDK's HTTP service type (the start config only holds it in a field).
package com.bytedance.services.apm.api;

public interface IHttpService {
}
