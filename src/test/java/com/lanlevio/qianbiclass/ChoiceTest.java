/*
 * Tests the choice tab, opened from the second bottom tab. It checks the title bar, the four
 * groups from the server, the videos shown in a group, opening one of them, and a group's jump
 * button, which switches to the matching category on the first page.
 */
package com.lanlevio.qianbiclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.lanlevio.qianbiclass.main.MainActivity;
import com.lanlevio.qianbiclass.tabChoice.ChoiceFragment;
import com.lanlevio.qianbiclass.tabFirstpage.FPFragment;

import org.junit.Test;

public class ChoiceTest extends AppTestCase {

    @Test
    public void choiceGroupsOpenVideosAndJumpToTheirCategory() {
        MainActivity main = startMain();
        ((RadioButton) main.findViewById(R.id.bottomTab2)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(main, ChoiceFragment.class, 0);
        // The right-hand title button is expected to be hidden and the title to show the app name.
        assertEquals(View.GONE, page.findViewById(R.id.right1).getVisibility());
        assertEquals(main.getString(R.string.app_name), text(page, R.id.title));
        RecyclerView list = page.findViewById(R.id.recyclerView_choice);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);

        String[] groups = {"故事", "科普", "安全", "识字"};
        for (int i = 0; i < 4; i++) {
            assertEquals(groups[i], text(item(list, i), R.id.tabName));
        }
        View story = item(list, 0);
        assertEquals("狮子哭了", text(story, R.id.video_name));
        assertEquals("爱睡觉的熊", text(story, R.id.video_name2));
        assertEquals("派派智斗鳄鱼", text(story, R.id.video_name3));
        // videoPlayNumber3 belongs to the third slot, so 195 is expected as the third video's play
        // count.
        assertEquals("195", text(story, R.id.videoPlayNumber3));
        assertTrue(shown(story.findViewById(R.id.lable_choice)));
        assertFalse(shown(story.findViewById(R.id.lable_new)));
        // 识字只有一个精选视频，其余位置收起
        View words = item(list, 3);
        assertEquals(View.GONE, words.findViewById(R.id.only_one).getVisibility());
        assertEquals(View.GONE, words.findViewById(R.id.only_two).getVisibility());

        // Clicking the second slot is expected to open that video, passing its name and a watch
        // URL with id 60.
        story.findViewById(R.id.second).performClick();
        Intent intent = started();
        assertEquals("爱睡觉的熊", intent.getStringExtra("videoName"));
        assertEquals("http://203.0.113.10:9000/LEXUE/watchVideo/?id=60", intent.getStringExtra("loadUrl"));

        // Jumping from list position 2 is expected to check the first bottom tab, return the main
        // pager to page 0 and move the category pager to item 3.
        item(list, 2).findViewById(R.id.tabGo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MainActivity.mMainViewPager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.bottomTab1)).isChecked());
        assertEquals(3, FPFragment.fpViewPager.getCurrentItem());
    }
}
