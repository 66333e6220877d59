// Stand-in for Brigadier's CommandDispatcher: registers command trees and parses typed lines through
// them. A node whose requirement the source fails is hidden from that source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public ArgumentBuilder<S> register(ArgumentBuilder<S> command) {
        root.addChild(command);
        return root.children.get(command.name);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        try {
            while (reader.canRead()) {
                if (node != root) {
                    if (reader.peek() != ' ') {
                        throw new CommandSyntaxException("Expected whitespace");
                    }
                    reader.skip();
                }
                node = parseChild(node, reader, source, arguments);
            }
            if (node.command == null) {
                throw new CommandSyntaxException("Unknown or incomplete command");
            }
        } catch (CommandSyntaxException e) {
            // The message quotes all the input up to the cursor, unlike Brigadier, which gives the
            // cursor position and at most the last ten characters before it.
            throw new CommandSyntaxException(e.getMessage() + ": " + input.substring(0, reader.getCursor()) + "<--[HERE]");
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S> parseChild(ArgumentBuilder<S> node, StringReader reader, S source,
                                          Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        // The first visible child that parses wins, while Brigadier tries a literal matching the
        // text ahead of any argument child.
        for (ArgumentBuilder<S> child : node.children.values()) {
            if (!child.requirement.test(source)) {
                continue;
            }
            reader.setCursor(start);
            if (child.type == null) {
                if (reader.readUnquotedString().equals(child.name) && (!reader.canRead() || reader.peek() == ' ')) {
                    return child;
                }
                continue;
            }
            try {
                Object value = child.type.parse(reader);
                if (!reader.canRead() || reader.peek() == ' ') {
                    arguments.put(child.name, value);
                    return child;
                }
                error = new CommandSyntaxException("Incorrect argument for command");
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        reader.setCursor(start);
        throw error;
    }
}
