import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet программы, который запускает телефон. Держит форму, текущий экран
 * и последнюю выбранную команду и запускает GameScreen в отдельном потоке.
 */
public class FW extends MIDlet implements CommandListener
{
  /**
   * Работающий экземпляр MIDlet.
   */
  public static FW fw;
  /**
   * Единственная форма программы.
   */
  public static Form F;
  /**
   * Текущий экран.
   */
  public static Displayable CD;
  /**
   * Последняя выбранная пользователем команда (null, пока её не забрал GameScreen.start).
   */
  public static volatile Command LC;

  /**
   * Запуск MIDlet: создаёт форму, слушает её команды и запускает главный цикл.
   */
  protected void startApp()
  {
    // startApp runs again after pauseApp; the form and the loop are made once.
    if(fw != null)
    {
      return;
    }
    // Set before anything else, so a second startApp after pauseApp returns early and never makes
    // a second form or loop.
    fw = this;
    F = new Form(null);
    F.setCommandListener(this);
    // The instance is assigned before its thread starts, so the loop and the tests always find
    // GameScreen.instance set.
    GameScreen.instance = new GameScreen();
    new Thread(GameScreen.instance).start();
  }

  /**
   * Пауза MIDlet: ничего не делает.
   */
  protected void pauseApp()
  {
  }

  /**
   * Завершение MIDlet: сообщает телефону, что приложение закончило работу.
   */
  protected void destroyApp(boolean unconditional)
  {
    notifyDestroyed();
  }

  /**
   * Обработчик команд формы: сохраняет выбранную команду в LC.
   * Вызывается телефоном в потоке событий.
   */
  public void commandAction(Command c, Displayable d)
  {
    // Runs on the event thread while the loop thread reads LC, hence the volatile field.
    LC = c;
  }
}
