// Stand-in for AgentWeb (com.just.agentweb): the WebChromeClient type AgentWeb takes; plain android.webkit behaviour.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
