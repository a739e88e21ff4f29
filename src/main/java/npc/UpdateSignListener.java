/*
 * Filters incoming packets through a chain of gates: the sign check must have a permission set and
 * be enabled, the event must carry a player, and the hook's handler must accept the event. Only
 * then does it run the sign violation check, send an alert with the fixed label, and cancel the
 * packet if the result asks for that.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Runs the violation check for incoming packets that the hook's handler
 * accepts, and cancels them when the check says so.
 */
final class UpdateSignListener extends PacketAdapter {
	
	/**
	 * Built once at class load by running unmask twice, pass 0 then pass 1, so each character is
	 * XORed with both keys for its position.
	 */
	private static final String label = unmask(unmask("", 0), 1);
	
    private UpdateSignHook hook;
    
    UpdateSignListener(final UpdateSignHook hook, final Plugin plugin, final PacketType[] types) {
    		super(plugin, types);
    		
    		this.hook = hook;
    }

    /**
     * Reverses the repeating XOR the label is stored under; the pass selects the key.
     */
    private static String unmask(final String s, final int pass) {
    		char[] chars = s.toCharArray();
    		for (int i = 0; i < chars.length; i++) {
    			int key;
    			// The key repeats every seven characters. For example, index 8 gives 8 % 7 = 1,
    			// which picks 94 on pass 0 and 97 on pass 1.
    			switch (i % 7) {
    				case 0:
    					key = pass == 0 ? 95 : 26;
    					break;
    				case 1:
    					key = pass == 0 ? 94 : 97;
    					break;
    				case 2:
    					key = pass == 0 ? 81 : 118;
    					break;
    				case 3:
    					key = pass == 0 ? 72 : 115;
    					break;
    				case 4:
    					key = pass == 0 ? 118 : 109;
    					break;
    				case 5:
    					key = pass == 0 ? 74 : 13;
    					break;
    				default:
    					key = pass == 0 ? 103 : 35;
    					break;
    			}
    			chars[i] = (char) (chars[i] ^ key);
    		}
    		return new String(chars).intern();
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
		CheckType rules = CheckType.signCheck;
		
		if (rules.permission == null) {
			return;
		}
		
		rules = CheckType.signCheck;
		
		if (!rules.isEnabled()) {
			return;
		}
		
		Player player;
		
		// Stops here without a player, since both the check and the alert need one.
		if ((player = event.getPlayer()) == null) {
			return;
		}
		
		if (hook.handler.handleEvent(event)) {
			final CheckResult result = ViolationChecker.check(player, CheckType.signCheck);
			ActionHandler.handle(new Alert(CheckType.signCheck, player.getName(), -1, label, 1), result.shouldNotify());
			
			// The alert is already sent at this point; cancelling the packet only depends on the
			// result.
			if (result.shouldCancel()) {
				event.setCancelled(true);
			}
		}
    }
}
