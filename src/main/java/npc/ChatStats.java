/*
 * Declares a final class holding 112 private int stat fields and nothing else: no methods and no
 * explicit constructor.
 */
package npc;

/**
 * Cannot be subclassed; the implicit public no-argument constructor creates instances.
 */
public final class ChatStats {
    /**
     * Each field starts at zero and, being private, is reachable only from code inside this class.
     */
    private int stat1, stat2, stat3, stat4, stat5, stat6, stat7, stat8, stat9, stat10, stat11, stat12, stat13, stat14, stat15, stat16, stat17, stat18, stat19, stat20, stat21, stat22, stat23, stat24, stat25, stat26, stat27, stat28, stat29, stat30, stat31, stat32, stat33, stat34, stat35, stat36, stat37, stat38, stat39, stat40, stat41, stat42, stat43, stat44, stat45, stat46, stat47, stat48, stat49, stat50, stat51, stat52, stat53, stat54, stat55, stat56, stat57, stat58, stat59, stat60, stat61, stat62, stat63, stat64, stat65, stat66, stat67, stat68, stat69, stat70, stat71, stat72, stat73, stat74, stat75, stat76, stat77, stat78, stat79, stat80, stat81, stat82, stat83, stat84, stat85, stat86, stat87, stat88, stat89, stat90, stat91, stat92, stat93, stat94, stat95, stat96, stat97, stat98, stat99, stat100, stat101, stat102, stat103, stat104, stat105, stat106, stat107, stat108, stat109, stat110, stat111, stat112;
}
