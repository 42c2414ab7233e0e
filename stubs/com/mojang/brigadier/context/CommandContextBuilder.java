/* Stand-in for Brigadier's CommandContextBuilder: what a parse has collected so far (arguments, nodes, command). */
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private final List<Integer> starts = new ArrayList<>();
    private Command<S> command;

    public CommandContextBuilder(S source) {
        this.source = source;
    }

    public S getSource() { return source; }
    public List<CommandNode<S>> getNodes() { return nodes; }
    public int getStart(int node) { return starts.get(node); }

    /**
     * Stores the bare value, unlike Brigadier, which takes a ParsedArgument holding the value and
     * its range.
     */
    public CommandContextBuilder<S> withArgument(String name, Object value) {
        arguments.put(name, value);
        return this;
    }

    /**
     * Keeps only a start index per node, unlike Brigadier, which takes a StringRange and stores a
     * ParsedCommandNode.
     */
    public CommandContextBuilder<S> withNode(CommandNode<S> node, int start) {
        nodes.add(node);
        starts.add(start);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source);
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.starts.addAll(starts);
        copy.command = command;
        return copy;
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(source, input, Map.copyOf(arguments), command);
    }
}
