package i7;

/**
 * Stand-in for kotlinx.serialization's internal primitive-array descriptor under its R8 name
 * i7.h0_2; it is a SerialDescriptor like any other.
 */
public interface h0_2 extends g7.g_2 {
}
