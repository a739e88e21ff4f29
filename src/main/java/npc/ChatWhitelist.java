package npc;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.messaging.PluginMessageListener;

public final class ChatWhitelist implements PluginMessageListener {

	@Override
	public final void onPluginMessageReceived(String tag, Player player, byte[] message) {

		boolean flag = CheckType.enabled;
		if (!CheckType.chatLock.isEnabled()) return;
		if (!tag.equalsIgnoreCase(channel)) return;
		boolean listed = whitelist.contains(player.getName());
		if (!flag) if (!listed) whitelist.add(player.getName());

	}

	public final void onChat(AsyncPlayerChatEvent event) {
		if (!CheckType.chatLock.isEnabled()) return;
		Player player = event.getPlayer();
		if (!whitelist.contains(player.getName())) event.setCancelled(true);
	}

	public final void onCommand(PlayerCommandPreprocessEvent event) {
		if (!CheckType.chatLock.isEnabled()) return;
		Player player = event.getPlayer();
		if (!whitelist.contains(player.getName())) event.setCancelled(true);
	}

	private static final String channel;

	// decodes the channel name in two XOR passes
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] buffer = chars;
		int state;
		if (length <= 1) {
			state = 0;
		} else {
			state = 1;
		}
		while (true) {
			if (state == 0) {
				char[] work = buffer;
				int position = index;
				while (true) {
					char current = work[position];
					int key;
					switch (index % 7) {
						case 0:
							key = 113;
							break;
						case 1:
							key = 27;
							break;
						case 2:
							key = 19;
							break;
						case 3:
							key = 2;
							break;
						case 4:
							key = 9;
							break;
						case 5:
							key = 72;
							break;
						default:
							key = 114;
							break;
					}
					work[position] = (char) (current ^ key);
					index++;
					if (limit != 0) {
						break;
					}
					work = buffer;
					position = limit;
				}
				state = 1;
				continue;
			}
			if (limit <= index) {
				String firstPass = new String(buffer).intern();
				char[] chars2 = firstPass.toCharArray();
				int length2 = chars2.length;
				int index2 = 0;
				int limit2 = length2;
				char[] buffer2 = chars2;
				int state2;
				if (length2 <= 1) {
					state2 = 0;
				} else {
					state2 = 1;
				}
				while (true) {
					if (state2 == 0) {
						char[] work2 = buffer2;
						int position2 = index2;
						while (true) {
							char current = work2[position2];
							int key;
							switch (index2 % 7) {
								case 0:
									key = 11;
									break;
								case 1:
									key = 57;
									break;
								case 2:
									key = 121;
									break;
								case 3:
									key = 116;
									break;
								case 4:
									key = 97;
									break;
								case 5:
									key = 6;
									break;
								default:
									key = 44;
									break;
							}
							work2[position2] = (char) (current ^ key);
							index2++;
							if (limit2 != 0) {
								break;
							}
							work2 = buffer2;
							position2 = limit2;
						}
						state2 = 1;
						continue;
					}
					if (limit2 <= index2) {
						channel = new String(buffer2).intern();
						break;
					}
					state2 = 0;
				}
				break;
			}
			state = 0;
		}
	}

	public ArrayList whitelist = new ArrayList();

}
