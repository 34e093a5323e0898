/* Stand-in for the TakePhoto library (com.jph.takephoto.permission.InvokeListener): asked before each
 * TakePhoto call; WAIT holds the call back until the permission answer. */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
