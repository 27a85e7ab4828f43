/*
 * Declares an empty singleton object with no members or state.
 */
package com.ixmeto.shentongapp.app.common

object SysConfig
