/*
 * Declares a final class made only of 112 private int state fields, with no methods or explicit
 * constructor, so it serves purely as a container of integers.
 */
package npc;

/**
 * Final, so it cannot be extended; instances come only from the implicit public no-argument
 * constructor.
 */
public final class ChatState {
    /**
     * All fields start at zero as Java int fields do, and being private they can be touched only
     * from within this class.
     */
    private int state1, state2, state3, state4, state5, state6, state7, state8, state9, state10, state11, state12, state13, state14, state15, state16, state17, state18, state19, state20, state21, state22, state23, state24, state25, state26, state27, state28, state29, state30, state31, state32, state33, state34, state35, state36, state37, state38, state39, state40, state41, state42, state43, state44, state45, state46, state47, state48, state49, state50, state51, state52, state53, state54, state55, state56, state57, state58, state59, state60, state61, state62, state63, state64, state65, state66, state67, state68, state69, state70, state71, state72, state73, state74, state75, state76, state77, state78, state79, state80, state81, state82, state83, state84, state85, state86, state87, state88, state89, state90, state91, state92, state93, state94, state95, state96, state97, state98, state99, state100, state101, state102, state103, state104, state105, state106, state107, state108, state109, state110, state111, state112;
}
