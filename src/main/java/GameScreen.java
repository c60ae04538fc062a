import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Полноэкранный канвас на основе GameCanvas. Статический метод start()
 * показывает форму с полем ввода и ждёт, пока пользователь выберет команду.
 */
public class GameScreen extends GameCanvas implements Runnable
{
  public static Random random;      // генератор случайных чисел
  /**
   * Must be set before the first repaint, because drawImage throws on a null image.
   */
  public static Image image;        // изображение, выводимое в paint()
  public static GameScreen instance; // экземпляр канваса
  public static Graphics graphics;   // графический контекст (не используется напрямую)
  public static int keyCode;        // последний код нажатой клавиши (не обнуляется)
  public static int keyPressed;     // текущая нажатая клавиша (устанавливается в keyPressed, сбрасывается в keyReleased)
  public static int[] counters;     // общий массив из 25 ячеек
  public static String text;        // общая строка
  /**
   * Holds -1 when the text field could not be added.
   */
  public static int input;          // индекс текстового поля ввода
  public static Command cmd;        // команда выхода
  public static Command clicked;    // последняя кликнутая команда

  /**
   * Конструктор. Создаёт канвас без подавления событий клавиш
   * и активирует полноэкранный режим.
   */
  public GameScreen()
  {
    super(false);
    // super(false): события клавиш не подавляются.
    setFullScreenMode(true);
  }

  /**
   * Отрисовка: выводит изображение image в точке (0,0).
   * Вызывается системой при перерисовке.
   */
  public void paint(Graphics g)
  {
    g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Реализация Runnable: вызывает start().
   * При любой ошибке исключение глотается.
   */
  public void run()
  {
    try
    {
      // start declares Exception, which run cannot rethrow. A failure inside start therefore never
      // reaches destroyApp.
      start();
    }
    catch(Exception exception) { }
  }

  /**
   * Обработчик нажатия клавиши. Сохраняет код в keyCode и keyPressed.
   * Вызывается системно при нажатии клавиши.
   */
  public void keyPressed(int keyCode1)
  {
    keyCode = keyCode1;
    // keyCode сохраняет последний код.
    keyPressed = keyCode1;
    // keyPressed — текущее состояние клавиши.
  }

  /**
   * Обработчик отпускания клавиши. Сбрасывает keyPressed в 0.
   * keyCode остаётся с последним значением.
   */
  public void keyReleased(int keyCode1)
  {
    keyPressed = 0;
  }

  /**
   * Точка входа главного цикла.
   * Создаёт текстовое поле, добавляет команду выхода, устанавливает экран и входит в цикл.
   * Цикл опрашивает FW.LC (последнюю выбранную команду), пока она не появится,
   * затем вызывает destroyApp.
   */
  public static void start() throws Exception
  {
    random = new Random();
    // Fixed at 25 cells, so callers must stay within indices 0..24.
    counters = new int[25];
    keyCode = 0;
    keyPressed = 0;
    text = "";
    input = 0;
    // Placeholders. cmd is replaced just below, and clicked is replaced on the first loop pass.
    cmd = new Command("", Command.SCREEN, 1);
    clicked = new Command("", Command.SCREEN, 1);

    cmd = new Command("Выход", Command.EXIT, 1);
    // Команда выхода (приоритет 1).

    input = FormHelper.addTextField("Введите статус", "", 50, TextField.ANY);
    // Добавляем поле ввода (до 50 символов, без ограничений) и сохраняем его индекс.

    Display.getDisplay(FW.fw).setCurrent(FW.F);
    // FW.CD receives the form before the exit command is added through it.
    FW.CD = FW.F;
    // Делаем основную форму (FW.F) текущим экраном.

    FW.CD.addCommand(cmd);
    // Добавляем команду выхода на текущий displayable.

    // === ГЛАВНЫЙ ЦИКЛ ===
    // Ждём, пока в FW.LC не появится выбранная пользователем команда.
    while(true)
    {
      // FW.LC is polled on every pass. Any command ends the loop, not only cmd.
      clicked = FW.LC;
      if(clicked != null)
      // clicked != null, значит пользователь выбрал команду (добавлена только команда выхода).
      {
        FW.LC = null;
        // Забираем и обнуляем LC, чтобы не обрабатывать команду дважды.
        break;
      }
    }

    // Reached only after a command has arrived.
    FW.fw.destroyApp(true);
    // Завершаем приложение с флагом unconditional = true.
  }
}
