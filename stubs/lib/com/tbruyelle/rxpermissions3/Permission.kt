// Replacement for RxPermissions' Permission (not served by a registry), written from its callers.
package com.tbruyelle.rxpermissions3

class Permission(@JvmField val name: String, @JvmField val granted: Boolean)
