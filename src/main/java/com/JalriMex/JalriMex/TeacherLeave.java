package com.JalriMex.JalriMex;

/**
 * The teacher's leave screen: Leave's screen with My Leaves alone.
 */
public class TeacherLeave extends Leave {

    /**
     * Replaces Leave's pages, so the teacher's Leave screen has a single tab, My Leaves.
     */
    @Override
    void addPages() {
        adapter.addFragment(new MyLeaves(), " MY LEAVES ");
    }
}
