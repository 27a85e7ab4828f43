// Stand-in for AgentWeb (com.just.agentweb): the built AgentWeb before its first URL is loaded.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        // Does nothing here; the library's ready() applies its WebView settings.
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null && !url.isEmpty()) agentWeb.getWebCreator().getWebView().loadUrl(url);
        return agentWeb;
    }
}
