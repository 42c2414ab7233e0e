/* Stand-in for Brigadier's Suggestion: one completion text replacing the input from a start position. */
package com.mojang.brigadier.suggestion;

public record Suggestion(int start, String text) {
    public String getText() {
        return text;
    }
}
