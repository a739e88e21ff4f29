/*
 * Screens chat messages, commands and sign text for the chatFilter check and reports hits. Each of
 * the three event handlers returns early when the check is disabled or the player holds its
 * permission, then passes the text to hasBannedWord. On a hit, ViolationChecker decides whether
 * the event is cancelled and whether to notify, and an Alert is handed to ActionHandler with that
 * notify choice.
 */
package npc;

import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public final class ChatFilter extends Check {
   /**
    * Binds this check to CheckType.chatFilter, whose enabled state, permission and config paths
    * every handler reads.
    */
   public ChatFilter() {
      super(CheckType.chatFilter);
   }

   /**
    * Returns true when the configured pattern still removes something after the stripping
    * pass. For example, "kötü" becomes "kt" before that final pattern is applied.
    */
   private static boolean hasBannedWord(String text) {
      // stripped is the working copy; entries are removed from it in list order, configured words
      // first, then the added characters.
      String stripped = text;
      boolean settingsFlag = CheckType.flag;
      // configured words plus Turkish letters and the colour-code sign are removed first
      List words = PluginHolder.getPlugin().getConfig().getStringList(CheckType.chatFilter.paths[0]);
      // Every entry, these single characters included, is later given to replaceAll, so it is read
      // as a regular expression rather than literal text.
      words.add("ı");
      boolean checkFlag = Check.flag;
      words.add("ğ");
      words.add("ü");
      words.add("ş");
      words.add("ö");
      words.add("ç");
      words.add("Ğ");
      words.add("Ü");
      words.add("Ş");
      words.add("Ö");
      words.add("Ç");
      words.add("§");
      Iterator iterator = words.iterator();
      String result;

      while (true) {
         if (iterator.hasNext()) {
            String word = (String)iterator.next();
            // With checkFlag false, each entry's matches are removed and the shorter text is
            // carried into the next entry; if settingsFlag is true the loop exits after that first
            // removal.
            if (!checkFlag) {
               result = stripped.replaceAll(word, "");
               if (settingsFlag) {
                  break;
               }

               stripped = result;
            }

            if (!settingsFlag) {
               continue;
            }
         }

         // Reached when the iterator is exhausted, or when settingsFlag is set and the entry was
         // skipped; result then equals stripped.
         result = stripped;
         break;
      }

      // replaceAll returns the same instance when nothing matched
      return stripped != result.replaceAll(PluginHolder.getConfig().getString(CheckType.chatFilter.paths[1]), "");
   }

   @Override
   public final void onAsyncChat(AsyncPlayerChatEvent event) {
      if (!CheckType.chatFilter.isEnabled()) {
         return;
      }

      Player player = event.getPlayer();
      // Players holding the check's permission are exempt and no text is examined.
      if (player.hasPermission(CheckType.chatFilter.permission)) {
         return;
      }

      String message = event.getMessage();
      if (hasBannedWord(message)) {
         CheckResult result;
         // ViolationChecker.check runs only on a hit, and its single result decides both
         // cancelling and notifying.
         if ((result = ViolationChecker.check(player, CheckType.chatFilter)).shouldCancel()) {
            event.setCancelled(true);
         }

         // An Alert is built for every hit, even when the event is not cancelled; only the flag
         // given to ActionHandler differs.
         Alert alert = new Alert(CheckType.chatFilter, player.getName(), -1, null, 1);
         if (result.shouldNotify()) {
            ActionHandler.handle(alert, true);
            return;
         }

         ActionHandler.handle(alert, false);
      }
   }

   @Override
   public final void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
      if (!CheckType.chatFilter.isEnabled()) {
         return;
      }

      Player player = event.getPlayer();
      if (player.hasPermission(CheckType.chatFilter.permission)) {
         return;
      }

      String message = event.getMessage();
      // The command text is checked as one string, so the command name and its arguments are
      // screened together.
      if (hasBannedWord(message)) {
         CheckResult result;
         if ((result = ViolationChecker.check(player, CheckType.chatFilter)).shouldCancel()) {
            event.setCancelled(true);
         }

         Alert alert = new Alert(CheckType.chatFilter, player.getName(), -1, null, 1);
         if (result.shouldNotify()) {
            ActionHandler.handle(alert, true);
            return;
         }

         ActionHandler.handle(alert, false);
      }
   }

   @Override
   public final void onSignChange(SignChangeEvent event) {
      boolean checkFlag = Check.flag;
      if (!CheckType.chatFilter.isEnabled()) {
         return;
      }

      Player player = event.getPlayer();
      if (player.hasPermission(CheckType.chatFilter.permission)) {
         return;
      }

      // Sign lines are joined with no separator, so a word split across lines is still caught:
      // "ba" and "d" give "bad".
      String text = "";
      String[] lines = event.getLines();
      int length = lines.length;
      int index = 0;

      while (index < length) {
         String line = lines[index];
         text = text + line;
         ++index;
         // When checkFlag is set the handler stops after the first line, with no check and no
         // alert.
         if (checkFlag) {
            return;
         }

         if (checkFlag) {
            break;
         }
      }

      if (hasBannedWord(text)) {
         CheckResult result;
         if ((result = ViolationChecker.check(player, CheckType.chatFilter)).shouldCancel()) {
            event.setCancelled(true);
         }

         Alert alert = new Alert(CheckType.chatFilter, player.getName(), -1, null, 1);
         if (!checkFlag) {
            // Passing shouldNotify directly matches the two-branch form used in the chat and
            // command handlers.
            ActionHandler.handle(alert, result.shouldNotify());
         }
      }
   }
}
