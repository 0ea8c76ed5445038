// Stand-in for AgentWeb (not served by any registry): called members only.
package com.just.agentweb;

public class DefaultWebClient {
    /** How links to other apps are opened: ASK asks the user first. */
    public enum OpenOtherPageWays {ASK}
}
