/*
 * Kicks the player tied to a packet event with a message built once when the class loads. run
 * skips a player who is no longer online, unless CheckType.b is set.
 */
package npc;

import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

final class KickTask implements Runnable {
   private PacketEvent event;
   private PacketGuard handler;
   /**
    * Built once in the static initializer and shared by every task.
    */
   private static final String kickMessage;

   KickTask(PacketGuard guard, PacketEvent event) {
      this.event = event;
   }

   @Override
   public final void run() {
      final boolean flag = CheckType.b;
      Player player = this.event.getPlayer();
      // When CheckType.b is true the online check is skipped and the kick goes ahead regardless.
      if (!flag) {
         if (!player.isOnline()) {
            return;
         }
         player = this.event.getPlayer();
      }

      player.kickPlayer(kickMessage);
   }

   static {
      // The kick message is decoded with two XOR passes over a 7-value key
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         // The key cycles every seven characters: index 8 gives 8 % 7 = 1, taking 121 here and 22
         // in the second loop.
         switch (i % 7) {
            case 0:
               key = 127;
               break;
            case 1:
               key = 121;
               break;
            case 2:
               key = 76;
               break;
            case 3:
               key = 8;
               break;
            case 4:
               key = 97;
               break;
            case 5:
               key = 88;
               break;
            default:
               key = 67;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      // The second loop XORs each char again with the key for the same position, so per position
      // the two keys combine, e.g. 127 ^ 15 = 112 at index 0.
      final String firstPass = (new String(chars)).intern();
      chars = firstPass.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 7) {
            case 0:
               key = 15;
               break;
            case 1:
               key = 22;
               break;
            case 2:
               key = 2;
               break;
            case 3:
               key = 28;
               break;
            case 4:
               key = 37;
               break;
            case 5:
               key = 117;
               break;
            default:
               key = 98;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      kickMessage = (new String(chars)).intern();
   }
}
