/*
 * Pairs a condition with the reaction to run when it holds. ChatManager cancels the message only
 * when both the condition and the action return true. The action runs only after its condition
 * matched.
 */
package ru.velrira.massistant.modules.chat.manager;

import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatCheck {

    private Check check;
    private Action action;

    public Check getCheck() {
        return check;
    }

    public Action getAction() {
        return action;
    }

    public ChatCheck(Check check, Action action) {
        this.check = check;
        this.action = action;
    }

    public interface Check {
        boolean check(AsyncPlayerChatEvent event);
    }

    public interface Action {
        boolean action(AsyncPlayerChatEvent event);
    }
}
