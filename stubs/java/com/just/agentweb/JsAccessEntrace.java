// Stand-in for AgentWeb (com.just.agentweb): calls JavaScript functions of the loaded page.
package com.just.agentweb;

public interface JsAccessEntrace {
    /** Runs "method()" in the page on the main thread; a method already written as a call ("fn(args)") runs as written. */
    void quickCallJs(String method);
}
