// Stand-in for the Rifle base runtime's permission-result callback; the host only takes it.
package com.bytedance.ies.android.base.runtime.depend

interface IPermissionRequestCallback
