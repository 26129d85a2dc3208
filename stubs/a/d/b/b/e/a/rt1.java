package a.d.b.b.e.a;

/**
 * Stand-in for a Play-services internal type: a plain type.
 */
public class rt1 {
}
