package npc;

import org.bukkit.entity.Player;

final class FallRecoveryTask
implements Runnable {
    private static final String prefix;
    private Player player;
    private AngleUtil state;
    private Context context;

    FallRecoveryTask(Context context_, Player player_, AngleUtil state_) {
        this.context = context_;
        this.player = player_;
        this.state = state_;
    }

    @Override
    public final void run() {
        Context context = this.context;
        if (context.records.containsKey(this.player)) {
            // only act if no newer record replaced this one
            if (context.records.get(this.player).level == this.state.level) {
                CheckResult result_ = CheckRunner.check(this.player, Checks.fall);
                if (result_.shouldSetBack()) {
                    this.player.setFallDistance((float) ((float) Math.abs(this.player.getLocation().getY() - this.context.records.get(this.player).target.getY()) + this.player.getFallDistance()));
                    this.player.teleport(this.state.target);
                }
                this.context.records.remove(this.player);
                AlertMessage alert_ = new AlertMessage(Checks.fall, this.player.getName(), -1, "" + prefix + this.state.level + "", 1);
                AlertSender.send(alert_, result_.isFlagged());
            }
        }
    }

    static {
        // two XOR passes over the stored text
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0: {
                    key = 72;
                    break;
                }
                case 1: {
                    key = 47;
                    break;
                }
                case 2: {
                    key = 57;
                    break;
                }
                case 3: {
                    key = 38;
                    break;
                }
                case 4: {
                    key = 83;
                    break;
                }
                case 5: {
                    key = 80;
                    break;
                }
                default: {
                    key = 44;
                }
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        char[] chars2 = new String(chars).intern().toCharArray();
        for (int index = 0; index < chars2.length; index++) {
            int key;
            switch (index % 7) {
                case 0: {
                    key = 26;
                    break;
                }
                case 1: {
                    key = 25;
                    break;
                }
                case 2: {
                    key = 17;
                    break;
                }
                case 3: {
                    key = 55;
                    break;
                }
                case 4: {
                    key = 91;
                    break;
                }
                case 5: {
                    key = 123;
                    break;
                }
                default: {
                    key = 115;
                }
            }
            chars2[index] = (char)(chars2[index] ^ key);
        }
        prefix = new String(chars2).intern();
    }
}
