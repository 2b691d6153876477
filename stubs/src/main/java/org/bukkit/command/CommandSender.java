// Stand-in for the Paper API; the console holds every permission.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    default boolean hasPermission(String permission) {
        return true;
    }
}
