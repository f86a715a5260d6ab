// Stand-in for ProtocolLib: a chat component as the JSON the client reads.
package com.comphenix.protocol.wrappers;

public class WrappedChatComponent {
    private final String json;

    private WrappedChatComponent(String json) { this.json = json; }

    public static WrappedChatComponent fromText(String text) {
        return new WrappedChatComponent("{\"text\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
    }

    public String getJson() { return json; }
}
