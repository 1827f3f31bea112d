// Stand-in for the utility library's delegate slot (obfuscated utility.g): a holds the delegate the host installed.
package com.bytedance.common.utility;

public class g {
    public static volatile g a;
}
