// Stand-in for the vendor's HTTP client type (obfuscated com.ss.android.common.http.b_2): the client the vendor's
// IES libraries are handed; nothing in this app calls into it.
package com.ss.android.common.http;

public interface b_2 {
}
