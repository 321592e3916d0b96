/*
 * Value holder for a count and a weight, both set to zero by the only constructor; equality and
 * hashing use both fields.
 */
package app.handlers;

import androidx.annotation.Nullable;

public final class Dimensions{

    public final int count;
    public final float weight;
    public Dimensions(){
        this.count = 0;
        this.weight = 0.0f;
    }
    @Override
    public final boolean equals(@Nullable Object obj){
        boolean equal = true;
        if(this == obj){
            return true;
        }
        if((obj == null) || (Dimensions.class != obj.getClass())){
            return false;
        }
        Dimensions dimensions = (Dimensions) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the floatToIntBits value used in hashCode.
        if(count != dimensions.count || Float.compare(dimensions.weight, this.weight) != 0){
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode(){
        int i = (527 + count) * 31;
        return Float.floatToIntBits(this.weight) + i;
    }
}
