// Stand-in for the vendor retrofit fork's obfuscated annotation c.d_2: an extra-info object carried on the request.
package com.bytedance.retrofit2.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface d_2 {
}
