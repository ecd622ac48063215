// Stand-in for Brigadier's argument builders, which here are also the nodes of the tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }

    public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

    public String getName() { return name; }

    public List<ArgumentBuilder<S>> getChildren() { return children; }

    public int execute(String[] words, int next, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (next == words.length && command != null) return command.run(new CommandContext<>(source, arguments));
        // Takes the first matching child in insertion order and never backtracks, and a failing
        // argument parse throws at once; Brigadier instead tries the relevant children and keeps
        // the best parse.
        for (ArgumentBuilder<S> child : children) {
            if (next == words.length || !child.requirement.test(source)) continue;
            if (child.type != null) arguments.put(child.name, child.type.parse(words[next]));
            else if (!child.name.equals(words[next])) continue;
            return child.execute(words, next + 1, source, arguments);
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
