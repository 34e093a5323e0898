/* Stand-in for the PermissionGen library (kr.co.namee.permissiongen): marks the public no-arg
   method for a refused request. Only a forwarded permission result would call it, and the app
   forwards none. */
package kr.co.namee.permissiongen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionFail {
    int requestCode();
}
