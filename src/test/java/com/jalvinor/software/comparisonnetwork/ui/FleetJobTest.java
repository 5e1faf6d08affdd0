/*
 * Robolectric tests for the vehicle, driver and escort management screens, run against the test
 * server with the buyer signed in before each test. Each test opens a list screen with open, which
 * waits for a known row count. It then runs a title-bar action through manage, fills the form that
 * startNext returns, and checks the list rows and the server's store. tap and manage wait before
 * each click, because the screens drop a tap that comes too soon after the last one. row, text and
 * clickText are shared from AddressJobTest. type sets a field's text straight away, with no pause.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static com.jalvinor.software.comparisonnetwork.ui.AddressJobTest.clickText;
import static com.jalvinor.software.comparisonnetwork.ui.AddressJobTest.row;
import static com.jalvinor.software.comparisonnetwork.ui.AddressJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddCarActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddDriverActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddYaActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChoiceDriverActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChoiceYaActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ManageCommonlyCarActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ManageDriverActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ManageYaActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Vehicles with their driver and escort links; drivers and escorts. */
public class FleetJobTest extends JobTestBase {

    @Before
    public void signInFirst() {
        signIn(BUYER, PASSWORD);
    }

    /** Opens a list screen as the mine page does and waits for its rows. */
    private <T extends Activity> T open(Class<T> screen, int rows) {
        T activity = start(screen, (Bundle) null);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The row count is the ready signal, because the adapter fills only after the server
        // answers. A wrong expected count never comes true, and the wait fails with the screen's
        // name in its label.
        await(screen.getSimpleName() + " rows", () -> list.getAdapter().getItemCount() == rows);
        return activity;
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The title bar's 添加 button opens the manage sheet; then one of its actions. */
    private static void manage(Activity activity, int action) {
        // The previous tap may fall within the 0.9 s guard, so the sheet's opener would be ignored
        // without this pause.
        pause();
        clickText(activity.getWindow().getDecorView(), "添加");
        // The latest dialog is the sheet that 添加 just opened, and action is the id of one of its
        // entries.
        tap(ShadowDialog.getLatestDialog().findViewById(action));
    }

    /** Most buttons here ignore a tap within 0.9 s of the last one (OnClickFastListener). */
    private static void pause() {
        try {
            // A 950 ms wait clears the 900 ms window with 50 ms to spare.
            Thread.sleep(950);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of letting a click land inside the guard
            // window.
            throw new AssertionError(e);
        }
    }

    private static void tap(View view) {
        // Waiting first, clicking, then idling means any work the click posts has run by the time
        // tap returns.
        pause();
        view.performClick();
        idle();
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    @Test
    public void aNewCarWithAChosenDriverJoinsTheListAndItsDetailsAreEdited() {
        ManageCommonlyCarActivity cars = open(ManageCommonlyCarActivity.class, 1);
        manage(cars, R.id.tv_car_add);
        AddCarActivity add = (AddCarActivity) startNext(cars);
        // Opens the plate-area picker. Choosing 冀 then C gives the prefix 冀C, which joined with
        // 8K261 makes the plate 冀C8K261 checked below.
        tap(add.findViewById(R.id.tv_car_qu));
        clickText(add.getWindow().getDecorView(), "冀");
        clickText(add.getWindow().getDecorView(), "C");
        // clickText does not wait on its own, so the pause keeps 确定 clear of the earlier letter
        // taps.
        pause();
        clickText(add.getWindow().getDecorView(), "确定");
        type(add, R.id.et_car_number, "8K261");
        type(add, R.id.et_car_rongji, "25");
        type(add, R.id.et_car_cangnumber, "2");
        tap(add.findViewById(R.id.tv_add_siji));
        ChoiceDriverActivity choice = (ChoiceDriverActivity) startNext(add);
        RecyclerView drivers = list(choice, R.id.rv_list);
        await("the drivers", () -> drivers.getAdapter().getItemCount() == 2);
        // Ticks the first driver, 周杰. Submitting then closes the chooser and puts that driver into
        // the form's own driver list.
        row(drivers, 0).performClick();
        tap(choice.findViewById(R.id.tv_submit));
        assertTrue(choice.isFinishing());
        assertEquals("周杰", text(row(list(add, R.id.rv_list), 0), R.id.tv_driver_name));
        tap(add.findViewById(R.id.tv_submit));
        await("the save", add::isFinishing);
        // The list grows from 1 row to 2, and the new car is the first row.
        await("the new car", () -> list(cars, R.id.rv_list).getAdapter().getItemCount() == 2);
        View first = row(list(cars, R.id.rv_list), 0);
        assertEquals("冀C8K261", text(first, R.id.tv_card_number));
        assertEquals("周杰", text(first, R.id.tv_car_commonly_driver));

        // Ticking the row's check mark selects that car, and the sheet's edit action opens it.
        first.findViewById(R.id.iv_check_state).performClick();
        manage(cars, R.id.tv_car_edit);
        AddCarActivity edit = (AddCarActivity) startNext(cars);
        // The edit form is loaded once the volume field shows the saved 25; the plate is split
        // back into the area 冀C and the number 8K261.
        await("the car's details", () -> "25".equals(text(edit.getWindow().getDecorView(), R.id.et_car_rongji)));
        assertEquals("冀C", text(edit.getWindow().getDecorView(), R.id.tv_car_qu));
        assertEquals("8K261", text(edit.getWindow().getDecorView(), R.id.et_car_number));
        type(edit, R.id.et_car_rongji, "32");
        type(edit, R.id.et_car_guache, "冀D5678挂");
        tap(edit.findViewById(R.id.tv_submit));
        await("the edit", edit::isFinishing);
        await("the new volume", () -> "32".equals(text(row(list(cars, R.id.rv_list), 0), R.id.tv_car_rongguan_number)));
        assertEquals("冀C8K261", text(row(list(cars, R.id.rv_list), 0), R.id.tv_card_number));
        // The trailer is not shown in the list, so it is checked on the car as stored on the
        // server.
        assertEquals("冀D5678挂", server.store().findBy("vehicles", "vehicleNumber", "冀C8K261").getString("vehicleTrailer"));
    }

    @Test
    public void linkingADriverAndUnlinkingAnEscortChangeTheCar() {
        ManageCommonlyCarActivity cars = open(ManageCommonlyCarActivity.class, 1);
        // Selects the one car so that the sheet's link actions apply to it.
        row(list(cars, R.id.rv_list), 0).findViewById(R.id.iv_check_state).performClick();
        manage(cars, R.id.tv_car_driver);
        AddCarActivity links = (AddCarActivity) startNext(cars);
        // In driver-link mode, the form hides its plate and volume header and shows only the
        // linked drivers.
        assertEquals(View.GONE, links.findViewById(R.id.lin_header).getVisibility());
        await("the linked driver", () -> list(links, R.id.rv_list).getAdapter().getItemCount() == 1);
        tap(links.findViewById(R.id.tv_add_siji));
        ChoiceDriverActivity choice = (ChoiceDriverActivity) startNext(links);
        RecyclerView drivers = list(choice, R.id.rv_list);
        await("the drivers", () -> drivers.getAdapter().getItemCount() == 2);
        row(drivers, 1).performClick();   // 刘强, already linked: untick
        row(drivers, 0).performClick();   // 周杰
        tap(choice.findViewById(R.id.tv_submit));
        // The row lists the car's drivers as names joined by commas, in this order, once the link
        // has saved.
        await("the car's drivers", () -> "刘强,周杰".equals(text(row(list(cars, R.id.rv_list), 0), R.id.tv_car_commonly_driver)));

        // The tick is set again before the escort action, because the row was redrawn when the
        // drivers changed.
        row(list(cars, R.id.rv_list), 0).findViewById(R.id.iv_check_state).performClick();
        manage(cars, R.id.tv_car_ya);
        AddCarActivity escorts = (AddCarActivity) startNext(cars);
        RecyclerView linked = list(escorts, R.id.rv_list_ya);
        await("the linked escort", () -> linked.getAdapter().getItemCount() == 1);
        assertEquals("吴敏", text(row(linked, 0), R.id.tv_driver_name));
        // Removing the one linked escort empties the list right away, before any escort is chosen
        // again.
        row(linked, 0).findViewById(R.id.tv_remove).performClick();
        await("the unlinked escort", () -> linked.getAdapter().getItemCount() == 0);
        tap(escorts.findViewById(R.id.tv_add_ya));
        ChoiceYaActivity choiceYa = (ChoiceYaActivity) startNext(escorts);
        await("the escorts", () -> list(choiceYa, R.id.rv_list).getAdapter().getItemCount() == 1);
        row(list(choiceYa, R.id.rv_list), 0).performClick();
        tap(choiceYa.findViewById(R.id.tv_submit));
        // The relink counts as done once the server has received the add-escort request; the list
        // then holds one escort again.
        await("the relinked escort", () -> server.lastBody("/vehicle/addByRelevanceSupercargo") != null);
        assertEquals(1, linked.getAdapter().getItemCount());
    }

    @Test
    public void theCarFormAndTheSheetCheckTheirInputAndShowTheServersRefusal() {
        ManageCommonlyCarActivity cars = open(ManageCommonlyCarActivity.class, 1);
        // With no car ticked, the edit action only shows a toast and opens nothing.
        manage(cars, R.id.tv_car_edit);
        assertEquals("请选择一辆车进行编辑。", toastText());
        manage(cars, R.id.tv_car_add);
        AddCarActivity add = (AddCarActivity) startNext(cars);
        tap(add.findViewById(R.id.tv_submit));
        idle();
        // The first check the form makes is that a plate area has been chosen.
        assertEquals("请选择车牌区号！", toastText());
        tap(add.findViewById(R.id.tv_car_qu));
        // Confirming the picker with no letters chosen still fills the area, and the form moves on
        // to its next check.
        pause();
        clickText(add.getWindow().getDecorView(), "确定");
        // The one-digit number passes the form's own checks, but the server refuses it at the end.
        type(add, R.id.et_car_number, "1");
        type(add, R.id.et_car_rongji, "25");
        type(add, R.id.et_car_cangnumber, "2");
        tap(add.findViewById(R.id.tv_submit));
        idle();
        assertEquals("请选择司机!", toastText());
        tap(add.findViewById(R.id.tv_add_siji));
        ChoiceDriverActivity choice = (ChoiceDriverActivity) startNext(add);
        await("the drivers", () -> list(choice, R.id.rv_list).getAdapter().getItemCount() == 2);
        tap(choice.findViewById(R.id.tv_submit));
        idle();
        // Submitting the chooser with no driver ticked is refused, and the chooser stays open.
        assertEquals("请选择关联司机后再提交！", toastText());
        row(list(choice, R.id.rv_list), 0).performClick();
        tap(choice.findViewById(R.id.tv_submit));
        tap(add.findViewById(R.id.tv_submit));
        // The refusal comes back after a server call, so it is waited for rather than read at
        // once.
        await("the refusal", () -> "请输入正确的车牌号".equals(toastText()));
        // After the refusal, the form stays open with its input kept.
        assertFalse(add.isFinishing());
    }

    @Test
    public void driversAreAddedEditedAndDeleted() {
        ManageDriverActivity drivers = open(ManageDriverActivity.class, 2);
        manage(drivers, R.id.tv_car_add);
        AddDriverActivity add = (AddDriverActivity) startNext(drivers);
        type(add, R.id.et_dr_name, "陈刚");
        type(add, R.id.et_dr_code, "31010119900404444X");
        type(add, R.id.et_dr_phone, "13700000009");
        tap(add.findViewById(R.id.tv_submit));
        await("the save", add::isFinishing);
        RecyclerView rows = list(drivers, R.id.rv_list);
        // The list grows from 2 rows to 3, with the new driver 陈刚 listed first.
        await("the new driver", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("陈刚", text(row(rows, 0), R.id.tv_driver_name));

        // Tapping a driver row selects it, so the sheet's edit action opens the new driver.
        row(rows, 0).performClick();
        manage(drivers, R.id.tv_car_edit);
        AddDriverActivity edit = (AddDriverActivity) startNext(drivers);
        // The edit form is filled from the chosen driver, including its ID number.
        assertEquals("31010119900404444X", text(edit.getWindow().getDecorView(), R.id.et_dr_code));
        type(edit, R.id.et_dr_phone, "13700000010");
        tap(edit.findViewById(R.id.tv_submit));
        await("the edit", edit::isFinishing);
        await("the new phone", () -> "13700000010".equals(text(row(rows, 0), R.id.tv_driver_phone)));

        // Selects 陈刚 again for the delete action. Removing him leaves 2 rows, with 周杰 back at the
        // top.
        row(rows, 0).performClick();
        manage(drivers, R.id.tv_car_delete);
        await("the deletion", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("周杰", text(row(rows, 0), R.id.tv_driver_name));
    }

    @Test
    public void deletingEveryDriverEmptiesTheList() {
        ManageDriverActivity drivers = open(ManageDriverActivity.class, 2);
        RecyclerView rows = list(drivers, R.id.rv_list);
        // Both rows are ticked, so one delete removes every driver both from the list and from the
        // server's store.
        row(rows, 0).performClick();
        row(rows, 1).performClick();
        manage(drivers, R.id.tv_car_delete);
        await("the emptied list", () -> rows.getAdapter().getItemCount() == 0);
        assertTrue(server.store().all("drivers").isEmpty());
    }

    @Test
    public void escortsAreAddedAndTheFormShowsItsChecksAndTheServersRefusal() {
        ManageYaActivity escorts = open(ManageYaActivity.class, 1);
        manage(escorts, R.id.tv_car_add);
        AddYaActivity add = (AddYaActivity) startNext(escorts);
        // An empty form first fails on the name.
        tap(add.findViewById(R.id.tv_submit));
        idle();
        assertEquals("请输入人员姓名", toastText());
        type(add, R.id.et_dr_name, "孙丽");
        // The ten-digit ID gets past the form's checks, but the server refuses it as a wrong ID
        // number.
        type(add, R.id.et_dr_code, "3101011992");
        type(add, R.id.et_dr_phone, "13700000011");
        tap(add.findViewById(R.id.tv_submit));
        await("the refusal", () -> "请输入正确的身份证号".equals(toastText()));
        // An 18-character ID is accepted, the form closes, and the list grows from 1 row to 2.
        type(add, R.id.et_dr_code, "310101199205055555");
        tap(add.findViewById(R.id.tv_submit));
        await("the save", add::isFinishing);
        RecyclerView rows = list(escorts, R.id.rv_list);
        await("the new escort", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("孙丽", text(row(rows, 0), R.id.tv_driver_name));
        // Nothing is selected after the add, so delete only toasts a request to pick an escort.
        manage(escorts, R.id.tv_car_delete);
        assertEquals("请选择要删除的押运员。", toastText());
    }
}
