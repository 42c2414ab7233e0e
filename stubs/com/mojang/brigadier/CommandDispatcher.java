/* Stand-in for Brigadier's CommandDispatcher: a command tree that parses input, checks requirements and runs commands. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command, see below for error"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
            new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw (parse.getContext().getNodes().isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
        }
        CommandContext<S> context = parse.getContext().build(reader.getString());
        if (context.getCommand() == null) throw UNKNOWN_COMMAND.createWithContext(reader);
        // Runs the one command found. Brigadier's dispatcher also follows redirects and forks and
        // reports results to a result consumer, and this stub has none of these.
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new CommandContextBuilder<>(source));
    }

    /**
     * Tries the literal child named by the next word, or else every argument child; the parse that reads furthest
     * without errors wins.
     */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> context) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        String word = original.getRemaining().split(" ", -1)[0];
        CommandNode<S> literal = node.getChild(word);
        List<CommandNode<S>> relevant = literal instanceof LiteralCommandNode ? List.of(literal)
                : node.getChildren().stream().filter(child -> !(child instanceof LiteralCommandNode)).toList();
        for (CommandNode<S> child : relevant) {
            if (!child.canUse(context.getSource())) continue;
            CommandContextBuilder<S> branch = context.copy();
            StringReader reader = new StringReader(original);
            int start = reader.getCursor();
            try {
                child.parse(reader, branch);
                if (reader.canRead() && reader.peek() != ' ') throw EXPECTED_SEPARATOR.createWithContext(reader);
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            branch.withNode(child, start).withCommand(child.getCommand());
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, branch);
            } else {
                result = new ParseResults<>(branch, reader, Map.of());
            }
            if (best == null || better(result, best)) best = result;
        }
        return best != null ? best : new ParseResults<>(context, original, errors);
    }

    private boolean better(ParseResults<S> a, ParseResults<S> b) {
        if (a.getReader().canRead() != b.getReader().canRead()) return !a.getReader().canRead();
        return a.getExceptions().isEmpty() && !b.getExceptions().isEmpty();
    }

    /** Suggestions for the token under the end of the parsed input, from the nodes that may follow. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandContextBuilder<S> builder = parse.getContext();
        StringReader reader = parse.getReader();
        List<CommandNode<S>> nodes = builder.getNodes();
        int last = nodes.size() - 1;
        CommandNode<S> parent;
        int start;
        if (!reader.canRead() && last >= 0) {
            parent = last > 0 ? nodes.get(last - 1) : root;
            start = builder.getStart(last);
        } else {
            parent = last >= 0 ? nodes.get(last) : root;
            start = reader.getCursor() + (reader.canRead() && reader.peek() == ' ' ? 1 : 0);
        }
        CommandContext<S> context = builder.build(reader.getString());
        List<Suggestion> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(builder.getSource())) continue;
            try {
                all.addAll(child.listSuggestions(context, new SuggestionsBuilder(reader.getString(), start)).join().getList());
            } catch (CommandSyntaxException ignored) {
                // a node that cannot suggest here offers nothing
            }
        }
        // Suggestions are joined in child order, whereas Brigadier merges them, dropping
        // duplicates and sorting.
        return CompletableFuture.completedFuture(new Suggestions(all));
    }
}
