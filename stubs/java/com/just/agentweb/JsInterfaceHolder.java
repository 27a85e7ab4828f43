// Stand-in for AgentWeb (com.just.agentweb): registers Java objects as JavaScript interfaces.
package com.just.agentweb;

public interface JsInterfaceHolder {
    /** Enables JavaScript and adds the object under this name (addJavascriptInterface). */
    JsInterfaceHolder addJavaObject(String name, Object object);
}
