/* Stand-in for Minecraft's CustomPayload (intermediary class_8710): a network payload named by its type id. */
package net.minecraft;

public interface class_8710 {
    /** getId */
    class_9154<? extends class_8710> method_56479();

    /** CustomPayload.Id: the payload type's identifier (accessor comp_2242 = id()). */
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
