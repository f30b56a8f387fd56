package com.quarinex.im.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;

import com.quarinex.im.model.LSMemberModel;
import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSLinkManActivityTest {

    @Before
    public void signIn() throws Exception {
        // Backend is started before each test here, then the account logs in.
        Backend.start();
        MineTesting.logIn();
    }

    @Test
    public void aStoresStaffAreListedUnderTheirLetters() throws Exception {
        LSLinkManActivity screen = MineTesting.open("app://page?cmd=lslinklist&memberid=S001");
        // More than two entries means headers and members have arrived; the expected list has
        // four.
        await(() -> screen.members.size() > 2);

        List<String> rows = new ArrayList<>();
        for (LSMemberModel row : screen.members) {
            rows.add(row.getName());
        }
        // a letter header before each member: L 李四, Y 演示店长
        assertEquals(java.util.Arrays.asList("L", "李四", "Y", "演示店长"), rows);
    }
}
