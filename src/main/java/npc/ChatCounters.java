/*
 * Declares a final class whose whole content is 112 private int counters, with no methods and no
 * explicit constructor, so each instance is only this block of state.
 */
package npc;

/**
 * Being final, it cannot be subclassed, and the implicit public no-argument constructor is the
 * only way to create an instance.
 */
public final class ChatCounters {
    /**
     * Every field starts at zero, as Java does for int fields, and because all are private they
     * can be read or changed only by code inside this class.
     */
    private int counter1, counter2, counter3, counter4, counter5, counter6, counter7, counter8, counter9, counter10, counter11, counter12, counter13, counter14, counter15, counter16, counter17, counter18, counter19, counter20, counter21, counter22, counter23, counter24, counter25, counter26, counter27, counter28, counter29, counter30, counter31, counter32, counter33, counter34, counter35, counter36, counter37, counter38, counter39, counter40, counter41, counter42, counter43, counter44, counter45, counter46, counter47, counter48, counter49, counter50, counter51, counter52, counter53, counter54, counter55, counter56, counter57, counter58, counter59, counter60, counter61, counter62, counter63, counter64, counter65, counter66, counter67, counter68, counter69, counter70, counter71, counter72, counter73, counter74, counter75, counter76, counter77, counter78, counter79, counter80, counter81, counter82, counter83, counter84, counter85, counter86, counter87, counter88, counter89, counter90, counter91, counter92, counter93, counter94, counter95, counter96, counter97, counter98, counter99, counter100, counter101, counter102, counter103, counter104, counter105, counter106, counter107, counter108, counter109, counter110, counter111, counter112;
}
