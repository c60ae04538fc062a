import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Helper-класс для работы с элементами формы FW.F.
 * Все методы статические и "безопасные" - ошибки заглатываются, вместо
 * результата возвращается -1 или пустая строка.
 */
public class FormHelper {

  // Добавление текстового поля. Возвращает индекс или -1 при ошибке.
  public static int addTextField(String label, String text, int maxSize, int constraints)
  {
    int k;
    try
    {
      // append returns the new item's index. An invalid size or constraint makes the TextField
      // constructor throw, which gives -1.
      k = FW.F.append(new TextField(label, text, maxSize, constraints));
    }
    catch(Exception exception)
    {
      k = -1;
    }
    return k;
  }

  // Добавление шкалы (Gauge). interactive != 0 -> интерактивная. Возвращает индекс.
  public static int addGauge(String label, int interactive, int maxValue, int initialValue)
  {
    try
    {
      // Any nonzero interactive value makes the gauge interactive. Out-of-range bounds throw and
      // give -1.
      return FW.F.append(new Gauge(label, interactive != 0, maxValue, initialValue));
    }
    catch(Exception exception)
    {
      return -1;
    }
  }

  // Добавление группы выбора (ChoiceGroup) с заданным типом (EXCLUSIVE, MULTIPLE, IMPLICIT).
  public static int addChoiceGroup(String label, int choiceType)
  {
    try
    {
      return FW.F.append(new ChoiceGroup(label, choiceType));
    }
    catch(Exception exception)
    {
      return -1;
    }
  }

  // Получение значения шкалы по индексу в форме. Возвращает -1 при ошибке.
  public static int getGaugeValue(int i)
  {
    int j;
    try
    {
      // A wrong index or an item that is not a Gauge both end here with -1.
      j = ((Gauge)FW.F.get(i)).getValue();
    }
    catch(Exception exception)
    {
      j = -1;
    }
    return j;
  }

  // Установка значения шкалы по индексу в форме.
  public static void setGaugeValue(int i, int value)
  {
    try
    {
      ((Gauge)FW.F.get(i)).setValue(value);
    }
    catch(Exception exception) { }
  }

  // Получение текста из TextField в форме по индексу.
  public static String getTextFieldString(int i)
  {
    String s;
    try
    {
      // A wrong index or item type gives an empty string, the same as an empty field.
      s = ((TextField)FW.F.get(i)).getString();
    }
    catch(Exception exception)
    {
      s = "";
    }
    return s;
  }

  // Установка текста в TextField в форме по индексу.
  public static void setTextFieldString(int i, String text)
  {
    try
    {
      ((TextField)FW.F.get(i)).setString(text);
    }
    catch(Exception exception) { }
  }

  // Добавление элемента с текстом в ChoiceGroup (без изображения).
  public static int appendChoiceItem(int i, String text)
  {
    try
    {
      // A null image appends a text-only entry.
      return ((ChoiceGroup)FW.F.get(i)).append(text, null);
    }
    catch(Exception exception)
    {
      return -1;
    }
  }

  // Добавление элемента с текстом и изображением в ChoiceGroup.
  public static int appendChoiceItemWithImage(int i, String text, Image image)
  {
    try
    {
      return ((ChoiceGroup)FW.F.get(i)).append(text, image);
    }
    catch(Exception exception)
    {
      return -1;
    }
  }

  // Проверка, выбран ли элемент j в ChoiceGroup i. 0 = не выбран, -1 = выбран или ошибка.
  public static int isChoiceItemSelected(int i, int j)
  {
    try
    {
      // Selected maps to -1 and unselected to 0. A failed lookup also gives -1, so only 0 has a
      // single meaning.
      return ((ChoiceGroup)FW.F.get(i)).isSelected(j) ? -1 : 0;
    }
    catch(Exception exception)
    {
      return -1;
    }
  }

  // Возвращает индекс выбранного элемента в ChoiceGroup или -1 при ошибке/отсутствии.
  public static int getSelectedChoiceIndex(int i)
  {
    try
    {
      // getSelectedIndex itself returns -1 for MULTIPLE groups or when nothing is selected.
      return ((ChoiceGroup)FW.F.get(i)).getSelectedIndex();
    }
    catch(Exception exception)
    {
      return -1;
    }
  }

  // Добавление поля даты/времени (DateField) с режимом (DATE, TIME, DATETIME).
  public static int addDateField(String label, int mode)
  {
    try
    {
      return FW.F.append(new DateField(label, mode));
    }
    catch(Exception exception)
    {
      return -1;
    }
  }

  // Установка даты/времени в DateField по UNIX-времени (секунды).
  public static void setDateFieldSeconds(int i, int seconds)
  {
    try
    {
      // The long factor keeps the product from overflowing int, so 2000000000 s becomes
      // 2000000000000 ms.
      ((DateField)FW.F.get(i)).setDate(new Date(seconds * 1000L));
    }
    catch(Exception exception)
    {}
  }

  // Получение даты из DateField как UNIX-времени (секунды). Возвращает -1 при ошибке.
  public static int getDateFieldSeconds(int i)
  {
    int j;
    try
    {
      // getDate is null for an unset field, and the resulting exception gives -1.
      long l = ((DateField)FW.F.get(i)).getDate().getTime();
      // Division truncates toward zero, so 1999 ms gives 1 s. Results outside the int range wrap
      // on the cast.
      j = (int)(l / 1000L);
    }
    catch(Exception exception)
    {
      j = -1;
    }
    return j;
  }

  // Возвращает заголовок текущей формы или пустую строку.
  public static String getFormTitle()
  {
    try
    {
      String s = FW.F.getTitle();
      // A form with no title returns "" instead of null.
      if (s != null)
      {
        return s;
      }
      else
      {
        return "";
      }
    }
    catch(Exception exception)
    {
      return "";
    }
  }
}
