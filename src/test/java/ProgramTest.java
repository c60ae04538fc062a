import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Тесты программы. MIDlet FW запускается один раз в MicroEmulator без окна,
 * и тесты работают с формой, экраном и потоком, которые создал он сам.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class ProgramTest
{
  /**
   * Запускает FW, как телефон, и ждёт, пока главный цикл покажет форму с командой выхода.
   */
  @BeforeAll
  public static void startMidlet() throws Exception
  {
    // The flag loads FW and GameScreen through the system class loader, so the statics this test
    // reads are the ones the MIDlet uses.
    Headless.main(new String[] {"--usesystemclassloader", "FW"});
    // FW.CD is set once the display is up
    waitFor(() -> FW.CD != null && display().getCurrent() == FW.F && exitCommand() != null);
  }

  /**
   * Форма статуса на экране, а выбор "Выход" один раз завершает MIDlet. Идёт последним.
   */
  @Test
  @Order(Integer.MAX_VALUE)
  public void startShowsStatusFormAndExitEndsMidlet() throws Exception
  {
    // Runs last because choosing exit ends the MIDlet that every other test needs running.
    assertSame(FW.F, display().getCurrent());
    assertEquals("Введите статус", ((TextField) FW.F.get(GameScreen.input)).getLabel());
    Command exit = exitCommand();
    // the phone hands the chosen command to the form's listener
    display().commandAction(exit, FW.F);
    // Returns once the emulator no longer reports FW as its current MIDlet.
    waitFor(() -> MIDletBridge.getCurrentMIDlet() != FW.fw);
    // The exit command is expected to reach GameScreen.clicked after the loop takes it from FW.LC.
    assertSame(exit, GameScreen.clicked);
  }

  /**
   * Текстовые поля: запись и чтение, неверный размер и неверный индекс.
   */
  @Test
  public void textFields()
  {
    int field = FormHelper.addTextField("Имя", "", 20, TextField.ANY);
    FormHelper.setTextFieldString(field, "Иван");
    assertEquals("Иван", FormHelper.getTextFieldString(field));
    // A maximum size of 0 is rejected with -1.
    assertEquals(-1, FormHelper.addTextField("Имя", "", 0, TextField.ANY));
    // An index past the form's items reads as the empty string.
    assertEquals("", FormHelper.getTextFieldString(1000));
  }

  /**
   * Шкалы: запись и чтение значения; элемент не шкала даёт -1.
   */
  @Test
  public void gauges()
  {
    int gauge = FormHelper.addGauge("Громкость", 1, 10, 3);
    FormHelper.setGaugeValue(gauge, 7);
    assertEquals(7, FormHelper.getGaugeValue(gauge));
    // GameScreen.input is the text field, not a gauge, so the read gives -1.
    assertEquals(-1, FormHelper.getGaugeValue(GameScreen.input));
  }

  /**
   * Группы выбора: элементы с изображением и без, выбранный и невыбранный элемент.
   */
  @Test
  public void choiceGroups()
  {
    int group = FormHelper.addChoiceGroup("Цвет", Choice.EXCLUSIVE);
    assertEquals(0, FormHelper.appendChoiceItem(group, "Красный"));
    assertEquals(1, FormHelper.appendChoiceItemWithImage(group, "Синий", Image.createImage(4, 4)));
    ((ChoiceGroup) FW.F.get(group)).setSelectedIndex(1, true);
    assertEquals(1, FormHelper.getSelectedChoiceIndex(group));
    // The helper reports a selected item as -1 and an unselected one as 0.
    assertEquals(-1, FormHelper.isChoiceItemSelected(group, 1));
    assertEquals(0, FormHelper.isChoiceItemSelected(group, 0));
  }

  /**
   * Поля даты: пустое поле даёт -1, время в секундах читается обратно без потерь.
   */
  @Test
  public void dateFields()
  {
    int date = FormHelper.addDateField("Дата", DateField.DATE_TIME);
    assertEquals(-1, FormHelper.getDateFieldSeconds(date));
    // 2000000000 s is 2000000000000 ms, past the int range, so this checks the seconds round trip
    // without overflow.
    FormHelper.setDateFieldSeconds(date, 2000000000);
    assertEquals(2000000000, FormHelper.getDateFieldSeconds(date));
  }

  /**
   * Заголовок формы, и пустая строка, когда его нет.
   */
  @Test
  public void title()
  {
    // A null title reads back as "".
    FW.F.setTitle(null);
    assertEquals("", FormHelper.getFormTitle());
    FW.F.setTitle("Статус");
    assertEquals("Статус", FormHelper.getFormTitle());
  }

  /**
   * Канвас: paint рисует image в (0,0), клавиши запоминаются и отпускаются.
   */
  @Test
  public void canvasPaintsImageAndTracksKeys()
  {
    GameScreen.image = Image.createImage(2, 2);
    Graphics graphics = GameScreen.image.getGraphics();
    graphics.setColor(0xFF0000);
    graphics.fillRect(0, 0, 2, 2);
    Image target = Image.createImage(4, 4);
    GameScreen.instance.paint(target.getGraphics());
    int[] pixels = new int[16];
    target.getRGB(pixels, 0, 4, 0, 0, 4, 4);
    // pixels[0] is (0,0) inside the red image; the mask drops the alpha byte.
    assertEquals(0xFF0000, pixels[0] & 0xFFFFFF);
    // pixels[15] is (3,3), outside the 2x2 image, so it keeps the white of a new mutable image.
    assertEquals(0xFFFFFF, pixels[15] & 0xFFFFFF);

    GameScreen.instance.keyPressed(Canvas.KEY_NUM5);
    assertEquals(Canvas.KEY_NUM5, GameScreen.keyCode);
    assertEquals(Canvas.KEY_NUM5, GameScreen.keyPressed);
    GameScreen.instance.keyReleased(Canvas.KEY_NUM5);
    // Release clears keyPressed but keyCode keeps the last key.
    assertEquals(0, GameScreen.keyPressed);
    assertEquals(Canvas.KEY_NUM5, GameScreen.keyCode);
  }

  // The display of the MIDlet that runs now.
  private static DisplayAccess display()
  {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  // The command "Выход" among those on the current screen, or null.
  private static Command exitCommand()
  {
    Vector commands = display().getCurrentUI().getCommandsUI();
    for(int i = 0; i < commands.size(); i++)
    {
      Command command = ((CommandUI) commands.elementAt(i)).getCommand();
      if("Выход".equals(command.getLabel()))
      {
        return command;
      }
    }
    return null;
  }

  // Polls the condition for up to ten seconds and fails when it never holds.
  private static void waitFor(BooleanSupplier condition) throws InterruptedException
  {
    long end = System.currentTimeMillis() + 10000;
    while(!condition.getAsBoolean() && System.currentTimeMillis() < end)
    {
      Thread.sleep(20);
    }
    // Checks once more after the deadline, so a condition that becomes true at the last moment
    // still passes.
    assertTrue(condition.getAsBoolean());
  }
}
