/* Stand-in for the PermissionGen library (kr.co.namee.permissiongen): marks the public no-arg
   method called when a forwarded permission result refuses any permission of the request code. */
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
