// Brigadier stand-in.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public ArgumentBuilder<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Splits on whitespace; Brigadier instead parses with a StringReader.
        return root.execute(input.trim().split("\\s+"), 0, source, new HashMap<>());
    }
}
