/*
 * Plain record held in AppConfig.items; toString joins its four fields into one line.
 */
package com.valranex.app.model;

import com.valranex.app.util.InputDirection;

public final class ArchiveSlot
{
    public String title;
    public InputDirection target;
    public int row;
    public int value;

    @Override
    public String toString()
    {
        // The output is comma-joined with a trailing comma: title A, target null, row 2 and value
        // 5 give "A,null,2,5,". A null title prints as null.
        StringBuilder builder = new StringBuilder();
        builder.append(title);
        builder.append(",");
        builder.append(target);
        builder.append(",");
        builder.append(row);
        builder.append(",");
        builder.append(value);
        builder.append(",");
        return builder.toString();
    }
}
