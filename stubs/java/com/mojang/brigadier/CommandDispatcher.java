// Stand-in for Mojang Brigadier's com.mojang.brigadier.CommandDispatcher (the host game's command library), not the real thing.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();


    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Walks the tree one space-separated word at a time: a literal child matching the word wins,
     * else the first argument child that parses it; usable children only.
     */
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        List<CommandNode<S>> nodes = new ArrayList<>();
        Map<String, Object> arguments = new LinkedHashMap<>();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            errors.clear();
            int start = reader.getCursor();
            CommandNode<S> matched = null;
            // The first usable child that parses is taken. Real Brigadier parses every relevant
            // child, keeps the result with the fewest errors and follows redirects, which this
            // stub does not do.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    if (child instanceof LiteralCommandNode<S> literal) {
                        if (!reader.readUnquotedString().equals(literal.getLiteral())) continue;
                    } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                        Object value = argument.getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') {
                            throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                                    input, reader.getCursor());
                        }
                        arguments.put(argument.getName(), value);
                    }
                    matched = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.put(child, e);
                }
            }
            if (matched == null) {
                reader.setCursor(start);
                break;
            }
            errors.clear();
            nodes.add(matched);
            node = matched;
            if (reader.canRead()) reader.skip();
        }
        return new ParseResults<>(source, reader, nodes, arguments, new LinkedHashMap<>(errors));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.reader();
        String input = reader.getString();
        if (reader.canRead()) {
            if (parse.exceptions().size() == 1) throw parse.exceptions().values().iterator().next();
            if (parse.nodes().isEmpty()) throw new CommandSyntaxException("Unknown command", input, reader.getCursor());
            throw new CommandSyntaxException("Incorrect argument for command", input, reader.getCursor());
        }
        Command<S> command = parse.nodes().isEmpty() ? null : parse.nodes().get(parse.nodes().size() - 1).getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown command", input, reader.getCursor());
        return command.run(new CommandContext<>(parse.source(), input, parse.arguments()));
    }
}
