package npc;

import java.net.InetAddress;

import org.bukkit.entity.Player;

final class ReachabilityCheck implements Runnable {

	ReachabilityCheck(KeepAliveListener info, Player target) {
		this.target = target;
	}

	private Player target;
	private KeepAliveListener info;

	@Override
	public final void run() {
		try {
			boolean ticksOnly = CheckType.enabled;
			int ping = PingUtil.getPing(target);
			int adjustedPing = ping - PluginHolder.getConfig().getInt(configKey);

			int estimated = adjustedPing - 40;
			if (!ticksOnly) {
				if (estimated <= 0) return;
				InetAddress address = target.getPlayer().getAddress().getAddress();
				if (!address.isReachable(adjustedPing - 40)) return;
			} else if (estimated <= 0) return;
			ViolationChecker.check(target, CheckType.pingCheck);
		} catch (Exception exception) {
		}
	}

	private static final String configKey;

	// decodes the config key in two XOR passes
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
							key = 85;
							break;
						case 1:
							key = 115;
							break;
						case 2:
							key = 85;
							break;
						case 3:
							key = 127;
							break;
						case 4:
							key = 3;
							break;
						case 5:
							key = 3;
							break;
						default:
							key = 57;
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
									key = 124;
									break;
								case 1:
									key = 75;
									break;
								case 2:
									key = 113;
									break;
								case 3:
									key = 50;
									break;
								case 4:
									key = 91;
									break;
								case 5:
									key = 52;
									break;
								default:
									key = 55;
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
						configKey = new String(buffer2).intern();
						break;
					}
					state2 = 0;
				}
				break;
			}
			state = 0;
		}
	}

}
