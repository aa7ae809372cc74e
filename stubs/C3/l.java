package C3;

/**
 * Stand-in for kotlinx.serialization's SerializersModule under its R8 name C3.l (the sealed real
 * class cannot be extended from here). Only the codec interfaces name it, as a return type.
 */
public abstract class l {
}
