/*
 * Holds the result of a batch task: a result code, a message, and two maps of per-key results kept
 * as raw JSON elements, so each entry can hold any JSON shape.
 */
package com.tencent.tcr.sdk.api.data;

import com.google.gson.JsonElement;

import java.util.Map;

public class BatchTaskResponse {
    // Result Code
    public int Code;
    public String Message;
    /**
     * Keys map to whatever JSON each task returned; nothing here parses the values further.
     */
    public Map<String, JsonElement> SuccResult;
    public Map<String, JsonElement> FailResult;

    /**
     * Prints a multi-line, indented layout. For example, SuccResult {a: 1} gives the line "    a:
     * 1,". A null entry value prints "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BatchTaskResponse{\n");
        sb.append("  Code=").append(Code).append(",\n");
        sb.append("  Message='").append(Message).append("',\n");

        sb.append("  SuccResult={\n");
        // A null map and an empty map both print a single "null" line, so the output does not tell
        // them apart.
        if (SuccResult != null && !SuccResult.isEmpty()) {
            for (Map.Entry<String, JsonElement> entry : SuccResult.entrySet()) {
                sb.append("    ").append(entry.getKey()).append(": ");
                if (entry.getValue() != null) {
                    sb.append(entry.getValue().toString());
                } else {
                    sb.append("null");
                }
                sb.append(",\n");
            }
        } else {
            sb.append("    null\n");
        }
        sb.append("  },\n");

        sb.append("  FailResult={\n");
        if (FailResult != null && !FailResult.isEmpty()) {
            for (Map.Entry<String, JsonElement> entry : FailResult.entrySet()) {
                sb.append("    ").append(entry.getKey()).append(": ");
                if (entry.getValue() != null) {
                    sb.append(entry.getValue().toString());
                } else {
                    sb.append("null");
                }
                sb.append(",\n");
            }
        } else {
            sb.append("    null\n");
        }
        sb.append("  }\n");

        sb.append("}");
        return sb.toString();
    }
}
