// Stand-in for Create Big Cannons' ShellSubLevelImpactCallback.
package rbasamoyai.createbigcannons.compat.sable;

public class ShellSubLevelImpactCallback {
}
