// Stand-in for Mojang Brigadier's com.mojang.brigadier.ParseResults (the host game's command library), not the real thing.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;
import java.util.Map;

/** What parsing reached: the nodes matched in order, the arguments read, the errors of the children tried last. */
public record ParseResults<S>(S source, StringReader reader, List<CommandNode<S>> nodes,
        Map<String, Object> arguments, Map<CommandNode<S>, CommandSyntaxException> exceptions) {

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return exceptions; }
}
