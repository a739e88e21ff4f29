// Stand-in for Bukkit's Action (org.bukkit.event.block): the kinds of player clicks.
package org.bukkit.event.block;

/**
 * Only the block clicks here; Bukkit also has the air clicks and PHYSICAL.
 */
public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
