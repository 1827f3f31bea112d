// Stand-in for the vendor APM SDK's "ensure" service interface: reports of states that should not happen.
package com.bytedance.services.apm.api;

public interface IEnsure {
    void reportLogException(Throwable throwable, String message);

    void ensureNotReachHere(Throwable throwable, String message);

    void ensureNotReachHere(String message);
}
