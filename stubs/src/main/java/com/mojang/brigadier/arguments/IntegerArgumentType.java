// Brigadier stand-in.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int minimum, int maximum) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    public Integer parse(String word) throws CommandSyntaxException {
        int value = Integer.parseInt(word);
        // One message covers both bounds, whereas Brigadier reports too low and too high with
        // separate messages.
        if (value < minimum || value > maximum) throw new CommandSyntaxException("Integer must be " + minimum + " to " + maximum + ", found " + value);
        return value;
    }
}
